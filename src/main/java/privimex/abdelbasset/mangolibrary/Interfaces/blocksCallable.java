package privimex.abdelbasset.mangolibrary.Interfaces;

import privimex.abdelbasset.mangolibrary.CustomObjects.BlocksObject;

public interface blocksCallable extends globalCallable {
    void returnBlocks(BlocksObject blocksObject);
}
