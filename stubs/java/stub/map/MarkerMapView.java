// Stand-in for a map SDK's map view (no map SDK is served): markers drawn on a plain background, placed by longitude
// and latitude scaled to their bounding box, and taps on them reported.
package stub.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MarkerMapView extends View {

	public static class Marker {
		private final double lng;
		private final double lat;
		private final String title;
		private final Object tag;

		public Marker(double lng, double lat, String title, Object tag) {
			this.lng = lng;
			this.lat = lat;
			this.title = title;
			this.tag = tag;
		}

		public Object getTag() {
			return tag;
		}
	}

	public interface OnMarkerClickListener {
		void onMarkerClick(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private OnMarkerClickListener listener;

	public MarkerMapView(Context context) {
		this(context, null);
	}

	public MarkerMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		paint.setTextSize(14 * density);
		setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
	}

	public void setMarkers(List<Marker> markers) {
		this.markers.clear();
		this.markers.addAll(markers);
		invalidate();
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		this.listener = listener;
	}

	/** The marker's place in view coordinates, {x, y}: east to the right, north up, within a margin. */
	public float[] positionOf(Marker m) {
		double minLng = m.lng, maxLng = m.lng, minLat = m.lat, maxLat = m.lat;
		for (Marker o : markers) {
			minLng = Math.min(minLng, o.lng);
			maxLng = Math.max(maxLng, o.lng);
			minLat = Math.min(minLat, o.lat);
			maxLat = Math.max(maxLat, o.lat);
		}
		float margin = 40 * density;
		float w = getWidth() - 2 * margin;
		float h = getHeight() - 2 * margin;
		float x = maxLng > minLng ? (float) ((m.lng - minLng) / (maxLng - minLng)) : 0.5f;
		float y = maxLat > minLat ? (float) ((maxLat - m.lat) / (maxLat - minLat)) : 0.5f;
		return new float[] { margin + x * w, margin + y * h };
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Marker m : markers) {
			float[] p = positionOf(m);
			paint.setColor(Color.rgb(0xD0, 0x30, 0x30));
			canvas.drawCircle(p[0], p[1], 8 * density, paint);
			if (m.title != null) {
				paint.setColor(Color.BLACK);
				canvas.drawText(m.title, p[0] + 12 * density, p[1] + 5 * density, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Marker nearest = null;
			float best = 24 * density;
			for (Marker m : markers) {
				float[] p = positionOf(m);
				float d = (float) Math.hypot(event.getX() - p[0], event.getY() - p[1]);
				if (d <= best) {
					best = d;
					nearest = m;
				}
			}
			if (nearest != null && listener != null) {
				listener.onMarkerClick(nearest);
			}
		}
		return true;
	}
}
