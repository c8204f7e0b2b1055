/*
 * Lets the user take a photo, give it a title and store it with the address of the device's last
 * known location. The camera callback writes the bitmap to a JPEG file and records its path in
 * imagePath. saveImage refuses to run until that path is set. It then reads the title, looks up
 * the address on the IO dispatcher, and hands the new entity to the ImageViewModel. The location
 * permission is asked for in onCreate but checked again when saving, so a denial only leaves the
 * address empty.
 */
package com.example.testapp.screens

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Geocoder
import android.location.LocationManager
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.example.testapp.data.AppDatabase
import com.example.testapp.databinding.ActivityAddImageBinding
import com.example.testapp.models.ImageItemEntity
import com.example.testapp.repository.ImageRepository
import com.example.testapp.viewmodel.ImageViewModel
import com.example.testapp.viewmodel.ImageViewModelFactory
import java.io.File
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddImageActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAddImageBinding
    private lateinit var viewModel: ImageViewModel
    /**
     * Holds the path of the last photo written; it is null until the first capture, and a later
     * capture replaces it.
     */
    private var imagePath: String? = null

    // The camera hands back a small bitmap, kept as a file in the app's files folder.
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        bitmap?.let {
            // The current time in milliseconds makes each capture's file name distinct. 90 is the
            // JPEG quality on the 0–100 scale.
            val file = File(filesDir, "image_${System.currentTimeMillis()}.jpg")
            file.outputStream().use { out -> it.compress(Bitmap.CompressFormat.JPEG, 90, out) }
            imagePath = file.absolutePath
            binding.imagePreview.setImageBitmap(it)
        }
    }

    /**
     * The result is ignored because currentAddress checks the permission itself when it runs.
     */
    private val requestLocation = registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddImageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Made as ImagesActivity makes it.
        val repository = ImageRepository(AppDatabase.getDatabase(this).imageItemDao())
        // ViewModelProvider calls the factory only when this activity has no ImageViewModel yet.
        viewModel = ViewModelProvider(this, ImageViewModelFactory(repository)).get(ImageViewModel::class.java)

        if (!hasLocationPermission()) {
            requestLocation.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }

        // TakePicturePreview takes no input, hence null.
        binding.btnTakePicture.setOnClickListener { takePicture.launch(null) }
        binding.btnSave.setOnClickListener { saveImage() }
    }

    private fun saveImage() {
        val path = imagePath
        if (path == null) {
            Toast.makeText(this, "Take a picture first", Toast.LENGTH_SHORT).show()
            return
        }
        // The title is read on the main thread before the coroutine starts; an empty title is
        // stored as is.
        val title = binding.inputTitle.text.toString()
        lifecycleScope.launch {
            // Reading the location and running Geocoder can block, so both run off the main
            // thread.
            val address = withContext(Dispatchers.IO) { currentAddress() }
            // The view model reloads its images once the insert is done; finishing before that
            // would cancel the insert with the view model's scope.
            viewModel.images.observe(this@AddImageActivity) { finish() }
            viewModel.addImage(ImageItemEntity(title = title, imagePath = path, address = address))
        }
    }

    private fun hasLocationPermission() =
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    // The address line of the device's last known location, or "" without permission, location
    // or address.
    @SuppressLint("MissingPermission")
    private fun currentAddress(): String {
        // Checked again because the user may have refused at the prompt.
        if (!hasLocationPermission()) return ""
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        // Only enabled providers are tried, in the order getProviders lists them; the first one
        // with a last known location wins.
        val location = locationManager.getProviders(true)
            .firstNotNullOfOrNull { locationManager.getLastKnownLocation(it) } ?: return ""
        // Geocoder throws IOException when the lookup cannot be done, and it may return null or an
        // empty list. Each of these ends in "". Only one result is asked for.
        return try {
            // The blocking form of getFromLocation is deprecated; here it runs on the IO
            // dispatcher through saveImage.
            @Suppress("DEPRECATION")
            Geocoder(this, Locale.getDefault())
                .getFromLocation(location.latitude, location.longitude, 1)
                ?.firstOrNull()?.getAddressLine(0) ?: ""
        } catch (e: IOException) {
            ""
        }
    }
}
