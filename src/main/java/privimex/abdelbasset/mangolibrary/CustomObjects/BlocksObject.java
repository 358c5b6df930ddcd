package privimex.abdelbasset.mangolibrary.CustomObjects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * The blocks of a page: each position holds one carousel with its items.
 */
public class BlocksObject {
    private TreeMap<Integer, HashMap<CarouselObject, ArrayList<ItemCarousel>>> blocksList;
    private ArrayList<CarouselObject> carouselObjectArrayList;
    private int carousel_position;

    public TreeMap<Integer, HashMap<CarouselObject, ArrayList<ItemCarousel>>> getBlocksList() {
        return blocksList;
    }

    public void setBlocksList(TreeMap<Integer, HashMap<CarouselObject, ArrayList<ItemCarousel>>> blocksList) {
        this.blocksList = blocksList;
    }

    public ArrayList<CarouselObject> getCarouselObjectArrayList() {
        return carouselObjectArrayList;
    }

    public void setCarouselObjectArrayList(ArrayList<CarouselObject> carouselObjectArrayList) {
        this.carouselObjectArrayList = carouselObjectArrayList;
    }

    public int getCarousel_position() {
        return carousel_position;
    }

    public void setCarousel_position(int carousel_position) {
        this.carousel_position = carousel_position;
    }
}
