// Stand-in for the numericedittext library, which no registry serves: an EditText for whole
// numbers. Fragment_add_charge formats the digits itself.
package io.github.dorsania.numericedittext;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class NumericEditText extends AppCompatEditText {

    public NumericEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
