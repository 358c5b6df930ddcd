package privimex.abdelbasset.mangolibrary.Interfaces;

import java.util.ArrayList;

import privimex.abdelbasset.mangolibrary.CustomObjects.ItemCarousel;

public interface itemCallable extends globalCallable {
    void returnLists(ArrayList<ItemCarousel> genres, ArrayList<ItemCarousel> items);
}
