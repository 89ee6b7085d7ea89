package dalmevia.dalmevia.dalmevia.photocollage.resource;

/**
 * An image of the collage editor's (so far always empty) image list.
 */
public class MyImage {
}
