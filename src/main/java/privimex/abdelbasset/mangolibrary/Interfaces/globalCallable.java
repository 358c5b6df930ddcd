package privimex.abdelbasset.mangolibrary.Interfaces;

public interface globalCallable {
    void returnString(String string);

    void returnFail(Throwable failMessage);

    void returnNoInternetAccess();
}
