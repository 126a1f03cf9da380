/*
 * Public mutable holder that pairs a photo Uri with an int degree and a Bitmap.
 */
package myp.zm.simplenativephotolib;

import android.graphics.Bitmap;
import android.net.Uri;

public class SimpleNativePhoto {

    public Uri uri;
    public int degree;
    public Bitmap bitmap;

}
