package myp.zm.simplenativephotolib;

/**
 * Helper for taking or picking a photo; the photo screens only keep a reference to one.
 */
public class SimpleNativePhotoHelper {
}
