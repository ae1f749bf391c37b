// Stand-in for Fetch2's download block: this replacement downloads each file as one block and reports none.
package com.tonyodev.fetch2core;

public interface DownloadBlock {
}
