/*
 * Shows the stored images in a vertical list, opens a detail screen when a row is tapped, and
 * opens an add screen from the floating button. onCreate wires the chain by hand: the database's
 * DAO feeds an ImageRepository, which the factory hands to ImageViewModel. The activity then
 * observes the view model's images and pushes each new list into the adapter. Loads start from
 * onCreate and again from every onResume.
 */
package com.example.testapp.screens

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.testapp.R
import com.example.testapp.data.AppDatabase
import com.example.testapp.repository.ImageRepository
import com.example.testapp.viewmodel.ImageViewModel
import com.example.testapp.viewmodel.ImageViewModelFactory
import com.example.testapp.widgets.ImageListAdapter
import com.google.android.material.floatingactionbutton.FloatingActionButton

class ImagesActivity : AppCompatActivity() {

    private lateinit var adapter: ImageListAdapter
    private lateinit var viewModel: ImageViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_images)

        val recyclerView: RecyclerView = findViewById(R.id.recycler_images)
        // The click lambda receives the tapped row's entity and forwards only its path and title
        // as extras, not the entity itself.
        adapter = ImageListAdapter { image ->
            val intent = Intent(this, ImageDetailActivity::class.java).apply {
                putExtra("imagePath", image.imagePath)
                putExtra("title", image.title)
            }
            startActivity(intent)
        }

        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)

        // Create DAO
        val dao = AppDatabase.getDatabase(this).imageItemDao()

        // Create repository
        val repository = ImageRepository(dao)

        // Create viewModel using factory
        val factory = ImageViewModelFactory(repository)
        // ViewModelProvider returns the existing ImageViewModel after a configuration change, so
        // the factory and repository built above are used only when none exists yet.
        viewModel = ViewModelProvider(this, factory).get(ImageViewModel::class.java)

        // Observe images
        viewModel.images.observe(this) { list ->
            adapter.submitList(list)
        }

        viewModel.loadImages()

        val fab = findViewById<FloatingActionButton>(R.id.fab_add_image)
        fab.setOnClickListener {
            startActivity(Intent(this, AddImageActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading here refreshes the list whenever the screen returns to the front, such as
        // after coming back from the add screen.
        viewModel.loadImages()
    }
}
