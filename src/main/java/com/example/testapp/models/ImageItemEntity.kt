/*
 * Room row of the images table. The default id of 0 counts as unset, so Room assigns the next id
 * on insert.
 */
package com.example.testapp.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "images")
data class ImageItemEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val title: String,
    val imagePath: String,
    val address: String
)
