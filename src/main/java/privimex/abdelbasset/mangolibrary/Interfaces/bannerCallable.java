package privimex.abdelbasset.mangolibrary.Interfaces;

import java.util.ArrayList;

import privimex.abdelbasset.mangolibrary.CustomObjects.BannerObject;

public interface bannerCallable extends globalCallable {
    void returnBannerList(ArrayList<BannerObject> bannerObjects);
}
