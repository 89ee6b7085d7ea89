/*
 * Highlights a frame while a drag hovers over it, and on drop swaps the images of the dragged
 * ImageView and this frame. The view's own background is saved when the drag starts and restored
 * when the drag exits or ends.
 */
package dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.listener;

import android.graphics.drawable.Drawable;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;

import dalmevia.dalmevia.dalmevia.R;

public class FrameDragListener implements View.OnDragListener
{
    /**
     * Background saved at ACTION_DRAG_STARTED; it stays null until a drag has started.
     */
    private Drawable normalShape;

    private final ImageView frame;


    public FrameDragListener (ImageView frame)
    {
        this.frame = frame;
    }


    @Override
    @SuppressWarnings("all")
    public boolean onDrag (View v, DragEvent event)
    {
        int action = event.getAction();

        switch (action)
        {
            case DragEvent.ACTION_DRAG_STARTED:

                normalShape = v.getBackground();

            break;

            case DragEvent.ACTION_DRAG_ENTERED:

                v.setBackgroundResource(R.drawable.shape_droptarget);

            break;

            case DragEvent.ACTION_DRAG_EXITED:

                v.setBackground(normalShape);

            break;

            case DragEvent.ACTION_DROP:

                // swap the images of the dragged view and this frame
                ImageView source = (ImageView) event.getLocalState();

                Drawable sourceDrawable = source.getDrawable();

                Drawable targetDrawable = frame.getDrawable();

                // Both drawables are read before either is set, so the swap keeps both images.
                source.setImageDrawable(targetDrawable);
                frame.setImageDrawable(sourceDrawable);

            return true;

            case DragEvent.ACTION_DRAG_ENDED:

                v.setBackground(normalShape);

            break;

            default: return true;
        }

        return true;
    }

}
