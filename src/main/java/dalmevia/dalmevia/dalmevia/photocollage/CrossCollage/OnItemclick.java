package dalmevia.dalmevia.dalmevia.photocollage.CrossCollage;

/**
 * A tap on a layout preview of the editor: the layout shown there and its theme.
 */
public interface OnItemclick {
    void onItemClick(CrossPuzzleLayout layout, int position);
}
