/*
 * Exposes one of three view attributes as a typed property, with mode fixed at construction: 0 for
 * checked state, 1 for title text, and any other value for selected state. getValue, setValue and
 * valuesDiffer all switch on the same mode, so one property reads, writes and compares a single
 * attribute consistently.
 */
package app.view;

import android.text.TextUtils;
import android.view.View;

import property.ViewPropertyBase;

public final class ViewTagProperty extends ViewPropertyBase {
    public final int mode;

    public ViewTagProperty(int key, Class type, int frameworkVersion, int compatVersion, int mode) {
        super(0);
        this.mode = mode;
        this.key = key;
        this.type = type;
        this.frameworkVersion = frameworkVersion;
        this.compatVersion = compatVersion;
    }

    @Override
    public final Object getValue(View view) {
        switch (mode) {
            case 0:
                return ViewAttributes.isChecked(view);
            case 1:
                return ViewAttributes.getTitle(view);
            default:
                return ViewAttributes.isSelected(view);
        }
    }

    @Override
    public final void setValue(View view, Object value) {
        switch (mode) {
            case 0:
                ViewAttributes.setChecked(view, (Boolean) value);
                break;
            case 1:
                ViewAttributes.setTitle(view, (CharSequence) value);
                break;
            default:
                ViewAttributes.setSelected(view, (Boolean) value);
                break;
        }
    }

    @Override
    public final boolean valuesDiffer(Object firstValue, Object secondValue) {
        switch (mode) {
            case 0: {
                Boolean first = (Boolean) firstValue;
                Boolean second = (Boolean) secondValue;
                // Null Booleans count as false here, so (null, TRUE) differs while (null, FALSE)
                // does not.
                return !(((first == null ? false : first.booleanValue()) == 
                       (second == null ? false : second.booleanValue())));
            }
            case 1: {
                // TextUtils.equals compares contents, so two distinct strings with the same
                // characters do not differ, and two nulls are equal.
                return !TextUtils.equals((CharSequence) firstValue, (CharSequence) secondValue);
            }
            default: {
                Boolean first = (Boolean) firstValue;
                Boolean second = (Boolean) secondValue;
                return !(((first == null ? false : first.booleanValue()) == 
                       (second == null ? false : second.booleanValue())));
            }
        }
    }
}
