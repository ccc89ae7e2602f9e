/*
 * A sticker view that can be moved, resized, rotated and mirrored; subclasses supply its content
 * through setupContent. Construction inflates the sticker layout, wires the close, flip and scale
 * handles and the drag surface, then calls setupContent. Dragging the root shifts the translation.
 * Dragging the scale handle recomputes scaleFactor and rotation from the finger's distance and
 * angle to the sticker's center. The flip handle toggles imageFliped, and flip and scale each read
 * the state the other writes. Presses and the close handle are reported to the StickerListener.
 */
package daltevel.app.com.makeupeditor.sticker;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import daltevel.app.com.makeupeditor.R;

public abstract class AbstractSticker extends RelativeLayout {

    public static final String TAG = "AbstractSticker";

    ImageView closeBtn;
    ImageView scaleBtn;
    ImageView flipBtn;
    RelativeLayout root;
    Context context;
    StickerListener listener;
    /**
     * True while mirrored; only the flip handle toggles it, and the scale handle reads it so that
     * resizing keeps the mirror.
     */
    boolean imageFliped = false;
    AbstractSticker parent;
    /**
     * Last size set by the scale handle, where 1 is the laid-out size; flip reuses it so that
     * mirroring does not undo a resize.
     */
    float scaleFactor = 1f;
    /**
     * Degrees last computed by the scale handle; getRotation returns this value.
     */
    float rotation = 0f;
    /**
     * When a subclass sets this, flip mirrors only this child at unit scale; when it is null, the
     * whole sticker is mirrored.
     */
    protected View viewToTilt;

    public AbstractSticker(Context context, StickerListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        // The anonymous listeners pass parent so callbacks receive the sticker rather than the
        // inner class instance.
        this.parent = this;
        setup();
    }

    public AbstractSticker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflated from a layout, the sticker reports to the activity that hosts it.
        this.listener = context instanceof StickerListener ? (StickerListener) context : null;
        this.parent = this;
        setup();
    }

    public AbstractSticker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflated from a layout, the sticker reports to the activity that hosts it.
        this.listener = context instanceof StickerListener ? (StickerListener) context : null;
        this.parent = this;
        setup();
    }

    /**
     * Every handle field is looked up here, and setupContent is called last so that subclasses
     * find the layout inflated. Because this runs inside the superclass constructor, a subclass's
     * own field initializers have not yet run at that point.
     */
    private void setup() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.sticker_layout, this, true);
        root = (RelativeLayout) v.findViewById(R.id.sticker_root);
        closeBtn = (ImageView) v.findViewById(R.id.close);
        scaleBtn = (ImageView) v.findViewById(R.id.scale);
        flipBtn = (ImageView) v.findViewById(R.id.flip);
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.StickerDeleteButtonPressed(parent);
            }
        });

        flipBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                imageFliped = !imageFliped;
                // Mirroring the whole sticker negates X at the current scaleFactor, so the resize
                // is kept; a child is mirrored at unit scale because the resize lives on the
                // sticker itself.
                if (imageFliped) {
                    if (viewToTilt != null) {
                        viewToTilt.setScaleX(-1);
                        viewToTilt.setScaleY(1);
                    } else {
                        setScaleX(-scaleFactor);
                        setScaleY(scaleFactor);
                    }
                } else {
                    if (viewToTilt != null) {
                        viewToTilt.setScaleX(1);
                        viewToTilt.setScaleY(1);
                    } else {
                        setScaleX(scaleFactor);
                        setScaleY(scaleFactor);
                    }
                }
            }
        });

        // There are two instances so that the handle and the body each track their own active
        // pointer; the flag chooses resize-and-rotate or move.
        StickerMotionListener scaleListener = new StickerMotionListener(true);
        StickerMotionListener moveListener = new StickerMotionListener(false);
        scaleBtn.setOnTouchListener(scaleListener);

        root.setOnTouchListener(moveListener);
        setupContent();
    }

    /**
     * Called at the end of setup, once the layout is inflated; subclasses add their content here
     * and may set viewToTilt.
     */
    public abstract void setupContent();

    /**
     * Scale is the finger's distance from the center divided by the half-diagonal of a square as
     * wide as the sticker. For a 200 px width, the half-diagonal is about 141.4 px, so a finger
     * 141.4 px away gives 1 and 282.8 px gives 2. The halves use integer division.
     */
    private void calculateScaleFactor(float x, float y) {
        int location[] = new int[2];
        getLocationInWindow(location);
        float int_start_x = location[0] + getMeasuredWidth() / 2;
        float int_start_y = location[1] + getMeasuredHeight() / 2;
        float dis_x = x - int_start_x;
        float dis_y = y - int_start_y;
        double distance = Math.sqrt(Math.pow(dis_x, 2) + Math.pow(dis_y, 2));
        scaleFactor = (float) (distance / (Math.sqrt(2) * (getMeasuredWidth() / 2)));
    }

    /**
     * This is the finger's angle around the center minus 45 degrees, because with Y pointing down
     * the lower-right diagonal lies at 45. A finger at dx = dy gives 0, and one straight to the
     * right gives -45.
     */
    private void calculateRotation(float x, float y) {
        int location[] = new int[2];
        getLocationInWindow(location);
        float int_start_x = location[0] + getMeasuredWidth() / 2;
        float int_start_y = location[1] + getMeasuredHeight() / 2;
        double angle = Math.atan2(y - int_start_y, x - int_start_x);
        rotation = (float) Math.toDegrees(angle) - 45;
    }

    /**
     * Clears rotation, scale and any whole-sticker mirror before the scale handle measures the
     * center and applies fresh values.
     */
    private void resetTransformations() {
        setRotation(0);
        setScaleX(1);
        setScaleY(1);
    }

    public void hideOptions() {
        closeBtn.setVisibility(View.GONE);
        scaleBtn.setVisibility(View.GONE);
        flipBtn.setVisibility(View.GONE);
    }

    public void showOptions() {
        closeBtn.setVisibility(View.VISIBLE);
        scaleBtn.setVisibility(View.VISIBLE);
        flipBtn.setVisibility(View.VISIBLE);
    }

    /**
     * The drag is mapped through the sticker's matrix because the touch deltas are in its own
     * rotated and scaled coordinates. With a 90-degree rotation, a local move along X becomes a
     * move along the parent's Y. mapVectors ignores translation.
     */
    private void move(float dx, float dy) {
        float vector[] = {dx, dy};
        getMatrix().mapVectors(vector);
        setTranslationX(getTranslationX() + vector[0]);
        setTranslationY(getTranslationY() + vector[1]);
    }

    /**
     * Uses the system display density and truncates the result: 10 dp at density 1.5 gives 15 px,
     * and 1.5 dp gives 2 px (2.25 cut down).
     */
    public static int convertDpToPixel(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int px = (int) (dp * metrics.density);
        return px;
    }

    class StickerMotionListener implements OnTouchListener {

        public StickerMotionListener(boolean scale) {
            this.scaleListener = scale;
        }

        // The ‘active pointer’ is the one currently moving our object.
        private int mActivePointerId = INVALID_POINTER_ID;
        static final int INVALID_POINTER_ID = -1;
        boolean scaleListener = false;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (MotionEventCompat.getActionMasked(motionEvent)) {
                case MotionEvent.ACTION_DOWN: {
                    // Remember where we started (for dragging)
                    final int pointerIndex = MotionEventCompat.getActionIndex(motionEvent);
                    final float x = MotionEventCompat.getX(motionEvent, pointerIndex);
                    final float y = MotionEventCompat.getY(motionEvent, pointerIndex);
                    mLastTouchX = x;
                    mLastTouchY = y;
                    // Save the ID of this pointer (for dragging)
                    mActivePointerId = MotionEventCompat.getPointerId(motionEvent, 0);
                    // The body and the scale handle both report a press here.
                    listener.StickerPressed(parent);
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    mActivePointerId = INVALID_POINTER_ID;
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {
                    final int pointerIndex = MotionEventCompat.getActionIndex(motionEvent);
                    final int pointerId = MotionEventCompat.getPointerId(motionEvent, pointerIndex);
                    if (pointerId == mActivePointerId) {
                        // This was our active pointer going up. Choose a new
                        // active pointer and adjust accordingly.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        mLastTouchX = MotionEventCompat.getX(motionEvent, newPointerIndex);
                        mLastTouchY = MotionEventCompat.getY(motionEvent, newPointerIndex);
                        mActivePointerId = MotionEventCompat.getPointerId(motionEvent, newPointerIndex);
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    mActivePointerId = INVALID_POINTER_ID;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    final int pointerIndex = MotionEventCompat.findPointerIndex(motionEvent, mActivePointerId);
                    final float x = MotionEventCompat.getX(motionEvent, pointerIndex);
                    final float y = MotionEventCompat.getY(motionEvent, pointerIndex);

                    // Calculate the distance moved
                    final float dx = x - mLastTouchX;
                    final float dy = y - mLastTouchY;
                    if (scaleListener) {
                        // Raw screen coordinates are used because the handle's local coordinates
                        // shift as the sticker turns and scales beneath it.
                        float rawX = motionEvent.getRawX();
                        float rawY = motionEvent.getRawY();
                        resetTransformations();
                        calculateScaleFactor(rawX, rawY);
                        calculateRotation(rawX, rawY);
                        setRotation(rotation);
                        // A sticker mirrored as a whole stays mirrored.
                        setScaleX(imageFliped && viewToTilt == null ? -scaleFactor : scaleFactor);
                        setScaleY(scaleFactor);
                    } else {
                        // mLastTouchX and mLastTouchY stay at the down position. Event coordinates
                        // are local to the view that moves, so after each move the finger sits
                        // back near its start, and dx and dy hold only the new offset.
                        move(dx, dy);
                    }
                    break;
                }
            }

            return true;
        }

        float mLastTouchX;
        float mLastTouchY;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.i(TAG, "We are here !!!");
    }

    /**
     * Returns the stored field rather than the view's own rotation; this is the same value that
     * the scale handle passed to setRotation.
     */
    @Override
    public float getRotation() {
        return rotation;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    interface StickerListener {
        void StickerPressed(AbstractSticker stickerView);

        void StickerDeleteButtonPressed(AbstractSticker stickerView);

        void StickerViewStikrPressed(StickerView stickerView);
    }

    /**
     * Multiplies by density and rounds to the nearest value: 3 at density 1.5 gives 4.5 + 0.5,
     * which is 5.
     */
    public int pixselsToDensetyPixels(int pixels) {
        return (int) (pixels * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
