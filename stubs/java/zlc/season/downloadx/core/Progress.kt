// Stands in for DownloadX's Progress (zlc.season.downloadx, served by no registry): bytes saved of the whole (unknown while chunked).
package zlc.season.downloadx.core

class Progress(val downloadSize: Long = 0, val totalSize: Long = 0, val isChunked: Boolean = false) {
    fun percent(): Double = if (isChunked || totalSize <= 0) 0.0 else downloadSize * 100.0 / totalSize
}
