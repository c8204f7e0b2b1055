/*
 * Binds image entities to list rows that show a thumbnail, title and address, and reports row taps
 * through the onClick lambda. Submitted lists are diffed with DiffCallback, which treats equal ids
 * as the same row and full equality as unchanged content, so only changed rows rebind. Each holder
 * keeps the entity it last bound, so a tap reports the current item even after the holder is
 * recycled.
 */
package com.example.testapp.widgets

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.example.testapp.R
import com.example.testapp.models.ImageItemEntity
import java.io.File

class ImageListAdapter(
    private val onClick: (ImageItemEntity) -> Unit
) : ListAdapter<ImageItemEntity, ImageListAdapter.ImageViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_image, parent, false)
        // Every holder shares the adapter's single onClick lambda.
        return ImageViewHolder(view, onClick)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ImageViewHolder(
        itemView: View,
        val onClick: (ImageItemEntity) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val imageView: ImageView = itemView.findViewById(R.id.image_thumb)
        private val titleView: TextView = itemView.findViewById(R.id.image_title)
        private val locationView: TextView = itemView.findViewById(R.id.image_location)
        private var currentImage: ImageItemEntity? = null

        init {
            // The listener is set once per holder and reads currentImage at tap time; a tap before
            // the first bind does nothing.
            itemView.setOnClickListener {
                currentImage?.let { onClick(it) }
            }
        }

        fun bind(image: ImageItemEntity) {
            currentImage = image
            titleView.text = image.title
            locationView.text = image.address
            // imagePath is treated as a local file path and wrapped in a file URI for the
            // ImageView.
            imageView.setImageURI(Uri.fromFile(File(image.imagePath)))
        }
    }

    /**
     * The companion object itself is the diff callback passed to the ListAdapter constructor.
     */
    companion object DiffCallback : DiffUtil.ItemCallback<ImageItemEntity>() {
        override fun areItemsTheSame(oldItem: ImageItemEntity, newItem: ImageItemEntity): Boolean = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: ImageItemEntity, newItem: ImageItemEntity): Boolean = oldItem == newItem
    }
}
