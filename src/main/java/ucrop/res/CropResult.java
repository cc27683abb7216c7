package ucrop.res;

/**
 * Result of a crop, kept in StaticHolder.
 */
public final class CropResult {
}
