/*
 * Callbacks a KeyboardView calls with the tapped button and its KEY_ code.
 */
package com.dravera.application.steelv1;

import android.view.View;

import java.util.EventListener;

public interface KeyboardClickListener extends EventListener {

    public void keyBoardClick(View v, int key);
    public void keyBoardLongClick(View v, int key);

}
