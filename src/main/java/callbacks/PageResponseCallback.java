package callbacks;

import androidx.annotation.NonNull;

import com.syrabex.create.mvvm.views.models.view.Page;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a CMS page reply on to the caller's callback.
 */
public class PageResponseCallback implements Callback<Page> {

    private final Callback<Page> callback;

    public PageResponseCallback(Callback<Page> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(@NonNull Call<Page> call, @NonNull Response<Page> response) {
        callback.onResponse(call, response);
    }

    @Override
    public void onFailure(@NonNull Call<Page> call, @NonNull Throwable t) {
        callback.onFailure(call, t);
    }
}
