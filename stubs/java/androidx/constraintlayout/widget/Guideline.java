// Stand-in for AndroidX ConstraintLayout Guideline: an invisible view that holds its percent.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Guideline extends View {
    private float percent;

    public Guideline(Context context) {
        this(context, null);
    }

    public Guideline(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setGuidelinePercent(float ratio) {
        percent = ratio;
    }
}
