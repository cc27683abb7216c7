/*
 * Keeps one shared CropResult in a static field; clear() nulls it.
 */
package ucrop.res;

public final class StaticHolder {

    public static CropResult holder;

    public static void clear(){
        holder = null;
    }
}
