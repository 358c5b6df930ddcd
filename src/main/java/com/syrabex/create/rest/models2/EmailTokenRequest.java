/*
 * Request body asking for an email token: the login, a token type and a uri, written by Gson under
 * the keys login, token_type and uri. Setters store values unchecked, and null fields are left out
 * under Gson's default settings.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmailTokenRequest {

	@Expose
	@SerializedName("login")
	private String login;
	@Expose
	@SerializedName("token_type")
	private String token_type;
	@Expose
	@SerializedName("uri")
	private String uri;

	public String getLogin() {
		return login;
	}

	public String getToken_type() {
		return token_type;
	}

	public String getUri() {
		return uri;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public void setToken_type(String token_type) {
		this.token_type = token_type;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
}
