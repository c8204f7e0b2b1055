/*
 * Reads the "title" and "imagePath" extras in onCreate. The title goes straight into its TextView,
 * where a missing extra shows as empty text. The path, when present, is loaded into the ImageView
 * as a file URI.
 */
package com.example.testapp.screens

import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.example.testapp.R
import java.io.File

// Shows one saved photo with its title, from the extras that ImagesActivity sends.
class ImageDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_detail)

        findViewById<TextView>(R.id.detail_title).text = intent.getStringExtra("title")
        // Without a path, the image view keeps whatever the layout gives it.
        intent.getStringExtra("imagePath")?.let {
            findViewById<ImageView>(R.id.detail_image).setImageURI(Uri.fromFile(File(it)))
        }
    }
}
