/*
 * Gives typed access to the floating action button and the ArSceneView in the activity_arscreen
 * layout, whose root is a ConstraintLayout. inflate creates the view tree and hands it to bind,
 * and bind can also wrap a tree made elsewhere. In both cases bind fails fast with a
 * NullPointerException naming the first required id it cannot find.
 */
package com.example.testapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.testapp.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.github.sceneview.ar.ArSceneView;

public final class ActivityArscreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  @NonNull
  public final ArSceneView sceneView;

  private ActivityArscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton floatingActionButton, @NonNull ArSceneView sceneView) {
    this.rootView = rootView;
    this.floatingActionButton = floatingActionButton;
    this.sceneView = sceneView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps root as the inflated layout rather than
    // the parent; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_arscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArscreenBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.floatingActionButton;
      FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.sceneView;
      ArSceneView sceneView = ViewBindings.findChildViewById(rootView, id);
      if (sceneView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException even when
      // both child views were found.
      return new ActivityArscreenBinding((ConstraintLayout) rootView, floatingActionButton,
          sceneView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
