package com.syrabex.create.mvvm.rest.models.mpx.asset;

import java.io.Serializable;

/**
 * A detail entry of an asset as the catalogue sends it. Nothing in the app reads its fields.
 */
public class AssetDetail implements Serializable {
}
