package com.cjt2325.cameralibrary.lisenter;

/**
 * description: 相册回调
 */
public interface AlbumLisenter {
    /**
     * 打开相册
     */
    void openAlbum();

}
