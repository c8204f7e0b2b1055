/*
 * Keeps the image list for the screen in LiveData and refreshes it from the repository in
 * coroutines bound to the view model, which are cancelled when it is cleared.
 */
package com.example.testapp.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.testapp.models.ImageItemEntity
import com.example.testapp.repository.ImageRepository
import kotlinx.coroutines.launch

class ImageViewModel(private val repository: ImageRepository) : ViewModel() {

    private val _images = MutableLiveData<List<ImageItemEntity>>()
    val images: LiveData<List<ImageItemEntity>> = _images

    fun loadImages() {
        viewModelScope.launch {
            // The timing covers only the repository call and is logged under the Perf tag.
            val startTime = System.currentTimeMillis()
            val list = repository.getAllImages()
            val duration = System.currentTimeMillis() - startTime
            Log.d("Perf", "Loading images took ${duration}ms")
            // Setting value directly is allowed because viewModelScope dispatches on the main
            // thread.
            _images.value = list
        }
    }

    fun addImage(image: ImageItemEntity) {
        viewModelScope.launch {
            repository.insertImage(image)
            // The reload starts only after insertImage returns within this same coroutine.
            loadImages()
        }
    }
}
