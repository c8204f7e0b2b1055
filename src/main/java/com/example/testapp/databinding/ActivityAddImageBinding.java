/*
 * Holds direct references to the four child views of the activity_add_image layout, whose root is
 * a LinearLayout. Both inflate overloads create the view tree and pass it to bind, which can also
 * wrap a tree inflated elsewhere. bind looks up each required view by id and throws with that id's
 * resource name when one is absent, so a built binding has no null fields.
 */
package com.example.testapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.testapp.R;

public final class ActivityAddImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnTakePicture;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final EditText inputTitle;

  private ActivityAddImageBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull Button btnTakePicture, @NonNull ImageView imagePreview,
      @NonNull EditText inputTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnTakePicture = btnTakePicture;
    this.imagePreview = imagePreview;
    this.inputTitle = inputTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's own top view (with true, inflate would return
    // parent) while parent still supplies layout params; attachToParent true needs a non-null
    // parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_add_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddImageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Checks run in field order and stop at the first absent view, so if both btn_save and
    // input_title are missing only btn_save is named.
    missingId: {
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_take_picture;
      Button btnTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePicture == null) {
        break missingId;
      }

      id = R.id.image_preview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.input_title;
      EditText inputTitle = ViewBindings.findChildViewById(rootView, id);
      if (inputTitle == null) {
        break missingId;
      }

      // bind on a root that is not a LinearLayout fails this cast with ClassCastException.
      return new ActivityAddImageBinding((LinearLayout) rootView, btnSave, btnTakePicture,
          imagePreview, inputTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
