/*
 * Gives the downloader library the public key and the salt it asks for through getPublicKey and
 * getSALT; both are constants shared by every instance of the service.
 */
package com.calnoria.android.game.egyptgame.expansion.files;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * The game's expansion-file downloader: the licence key and salt the download's licence check uses.
 */
public class ExpansionFilesDownloaderService extends DownloaderService {
    public static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    public static final byte[] SALT = new byte[] { 3, 41, -12, -1, 54, 98, -100, -12, 43, 2, -8, -4, 9, 5, -106, -107, -33, 45, -1, 84 };

    @Override
    public String getPublicKey() {
        return BASE64_PUBLIC_KEY;
    }

    @Override
    public byte[] getSALT() {
        return SALT;
    }
}
