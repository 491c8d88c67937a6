/*
 * Forwards to TextViewScaleHelper only while FeatureGate.isAvailable() is true; otherwise filters
 * pass through unchanged, transformation requests are dropped, and updateEnabled just records the
 * flag on the helper without touching the TextView.
 */
package app.textview

import android.text.InputFilter
import android.widget.TextView
import app.base.ClosingUtils
import app.support.FeatureGate

class TextViewScaleWrapper(textView: TextView) : ClosingUtils() {
  val helper = TextViewScaleHelper(textView)

  override fun getFilters(
      filters: Array<InputFilter?>
  ): Array<InputFilter?> =
      if (FeatureGate.isAvailable()) helper.getFilters(filters) else filters

  override fun requestTransformationUpdate(update: Boolean) {
    if (FeatureGate.isAvailable()) helper.requestTransformationUpdate(update)
  }

  override fun updateEnabled(scale: Boolean) {
    if (FeatureGate.isAvailable()) helper.updateEnabled(scale)
    else helper.enabled = scale
  }
}
