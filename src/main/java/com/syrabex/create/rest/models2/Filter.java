package com.syrabex.create.rest.models2;

import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Page of assets. Java serialization of this object also needs every Asset in content to be
 * Serializable.
 */
public class Filter implements Serializable {

	@Expose
	@SerializedName("number")
	private Integer number;

	/**
	 * A missing key keeps this empty list. An explicit JSON null replaces it with null.
	 */
	@Expose
	@SerializedName("content")
	private List<Asset> content = new ArrayList<Asset>();

	@Expose
	@SerializedName("totalElements")
	private Integer totalElements;

	@Expose
	@SerializedName("size")
	private Integer size;

	@Expose
	@SerializedName("totalPages")
	private Integer totalPages;

	/**
	 * 
	 * @return
	 * The content
	 */
	public List<Asset> getContent() {
		return content;
	}

	/**
	 * 
	 * @param content
	 * The content
	 */
	public void setContent(List<Asset> content) {
		this.content = content;
	}

	/**
	 * 
	 * @return
	 * The number
	 */
	public Integer getNumber() {
		// number, size and totalPages read as 0 when absent. totalElements has no such default and
		// can return null.
		return number ==null ? 0 : number;
	}

	/**
	 * 
	 * @param number
	 * The number
	 */
	public void setNumber(Integer number) {
		this.number = number;
	}

	/**
	 * 
	 * @return
	 * The totalElements
	 */
	public Integer getTotalElements() {
		return totalElements;
	}

	/**
	 * 
	 * @param totalElements
	 * The totalElements
	 */
	public void setTotalElements(Integer totalElements) {
		this.totalElements = totalElements;
	}

	/**
	 * 
	 * @return
	 * The size
	 */
	public Integer getSize() {
		return size ==null ? 0 : size;
	}

	/**
	 * 
	 * @param size
	 * The size
	 */
	public void setSize(Integer size) {
		this.size = size;
	}

	/**
	 * 
	 * @return
	 * The totalPages
	 */
	public Integer getTotalPages() {
		return totalPages ==null ? 0 : totalPages;
	}

	/**
	 * 
	 * @param totalPages
	 * The totalPages
	 */
	public void setTotalPages(Integer totalPages) {
		this.totalPages = totalPages;
	}
	
}
