package privimex.abdelbasset.mangolibrary.Interfaces;

public interface SecurityCheckCallback {
    void onSuccess();

    void onFail();
}
