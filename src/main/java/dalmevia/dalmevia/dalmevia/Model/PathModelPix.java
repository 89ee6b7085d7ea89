package dalmevia.dalmevia.dalmevia.Model;

/** A drawable of the PixLab style list. */
public class PathModelPix {
    private int pathInt;

    public int getPathInt() {
        return pathInt;
    }

    public void setPathInt(int pathInt) {
        this.pathInt = pathInt;
    }
}
