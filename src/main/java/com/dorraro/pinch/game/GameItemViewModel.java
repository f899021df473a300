/*
 * Holds an item's observable name and status for data binding, plus a click handler that casts the
 * clicked object to this type and forwards it to onItemSelected, whose body is empty.
 */
package com.dorraro.pinch.game;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;

import com.dorraro.pinch.base.BaseRvHandle;

public class GameItemViewModel {
    public ObservableField<String> name= new ObservableField<>();
    public ObservableInt status = new ObservableInt();


    public static class GameItemClickHandler implements BaseRvHandle {

        public void onItemSelected(View view, GameItemViewModel gameItemViewModel) {
        }

        @Override
        public void itemClick(View view, Object object) {
            onItemSelected(view, (GameItemViewModel) object);
        }
    }
}
