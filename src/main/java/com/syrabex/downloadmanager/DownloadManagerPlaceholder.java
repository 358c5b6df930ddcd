package com.syrabex.downloadmanager;

/*
 * Empty placeholder class.
 * */
public final class DownloadManagerPlaceholder {
}
