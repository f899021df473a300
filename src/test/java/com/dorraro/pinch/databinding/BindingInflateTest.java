/*
 * Checks, under Robolectric with the app's theme, that each layout the data-binding mapper knows
 * inflates through DataBindingUtil into a binding whose public final view and binding fields hold
 * instances of their declared types, and whose stub proxies hold a stub. Bound layouts are found
 * by asking the package-private mapper, through reflection, for the id of each R.layout name
 * turned into a "_0" tag. Names it answers with 0 are skipped, and the rest are counted, which
 * must come to exactly 71.
 */
package com.dorraro.pinch.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dorraro.pinch.R;
import com.dorraro.pinch.app.PinchApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Every layout DataBinderMapper knows inflates through DataBindingUtil into its binding, with each
 * view, included binding and stub the binding declares present and of the declared type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PinchApplication.class)
public class BindingInflateTest {

    @Test
    public void everyBindingLayoutInflatesWithItsViews() throws Exception {
        // The theme wrapper makes the app's theme attributes available to the inflater, so layouts
        // that refer to them resolve as in the app.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The mapper is package-private; its tag table says which layouts have a binding.
        Constructor<?> mapperConstructor = Class.forName("android.databinding.DataBinderMapper").getDeclaredConstructor();
        mapperConstructor.setAccessible(true);
        Object mapper = mapperConstructor.newInstance();
        Method getLayoutId = mapper.getClass().getDeclaredMethod("getLayoutId", String.class);
        // getLayoutId returns 0 for a tag the mapper's table does not hold, and the loop below
        // uses that 0 to mean "no binding for this layout".
        getLayoutId.setAccessible(true);

        int bound = 0;
        for (Field layout : R.layout.class.getFields()) {
            // For a layout named, say, item_row, the tag asked for is "layout/item_row_0".
            int layoutId = (Integer) getLayoutId.invoke(mapper, "layout/" + layout.getName() + "_0");
            if (layoutId == 0) {
                continue;
            }
            // The mapper's id must equal R's id for the same name, so a mapper table that points
            // at another layout fails here, with the layout's name as the message.
            assertEquals(layout.getName(), layout.getInt(null), layoutId);
            ViewDataBinding binding;
            try {
                // A fresh FrameLayout serves as the parent so layout params are resolved, but with
                // attachToRoot false the view is not added to it. Runtime failures are rewrapped
                // so the report names the layout.
                binding = DataBindingUtil.inflate(inflater, layoutId, new FrameLayout(context), false);
            } catch (RuntimeException e) {
                throw new AssertionError(layout.getName() + " does not inflate", e);
            }
            assertNotNull(layout.getName(), binding);
            for (Field field : binding.getClass().getFields()) {
                // Only public final instance fields are checked, since the binding's views,
                // included bindings and stubs are held in such fields.
                if (!Modifier.isFinal(field.getModifiers()) || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                String where = layout.getName() + "." + field.getName();
                Object value = field.get(binding);
                if (View.class.isAssignableFrom(field.getType()) || ViewDataBinding.class.isAssignableFrom(field.getType())) {
                    // isInstance is false on null, so this fails both when the view or binding is
                    // missing and when it has another class.
                    assertTrue(where, field.getType().isInstance(value));
                } else if (field.getType() == ViewStubProxy.class) {
                    // A proxy whose stub is null fails here. A null proxy would throw
                    // NullPointerException, which fails the test as well.
                    assertNotNull(where, ((ViewStubProxy) value).getViewStub());
                }
            }
            bound++;
        }
        // 71 is the exact count of bound layouts, so adding or removing a binding layout means
        // changing this number.
        assertEquals(71, bound);
    }
}
