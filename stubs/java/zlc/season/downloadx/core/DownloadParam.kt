// Stands in for DownloadX's DownloadParam (zlc.season.downloadx, served by no registry): what to fetch and where to save it.
package zlc.season.downloadx.core

class DownloadParam(val url: String, val saveName: String, val savePath: String)
