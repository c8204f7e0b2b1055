/*
 * Room implements both suspend calls on the images table. No conflict strategy is set, so
 * inserting a duplicate id fails.
 */
package com.example.testapp.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.example.testapp.models.ImageItemEntity

@Dao
interface ImageItemDao {

    @Query("SELECT * FROM images")
    suspend fun getAllImages(): List<ImageItemEntity>

    @Insert
    suspend fun insertImage(image: ImageItemEntity)
}
