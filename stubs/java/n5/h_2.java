// Stands in for Google's ads SDK, which no registry serves.
package n5;

import android.content.Context;
import android.view.View;

/** A banner view; it keeps the size it is given, never loads and so takes no room. */
public class h_2 extends View {
    public f_2 adSize;

    public h_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(f_2 adSize) {
        this.adSize = adSize;
    }

    public void a(e_2 request) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
