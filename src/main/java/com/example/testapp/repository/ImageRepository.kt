/*
 * Runs each DAO call on Dispatchers.IO, so a caller on the main thread suspends without blocking
 * it while the database works.
 */
package com.example.testapp.repository

import com.example.testapp.data.ImageItemDao
import com.example.testapp.models.ImageItemEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImageRepository(private val dao: ImageItemDao) {

    suspend fun getAllImages(): List<ImageItemEntity> = withContext(Dispatchers.IO) {
        dao.getAllImages()
    }

    suspend fun insertImage(image: ImageItemEntity) = withContext(Dispatchers.IO) {
        dao.insertImage(image)
    }
}
