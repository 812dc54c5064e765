package fetch

import F.G_2
import K.a0_2

/**
 * Collects [FetchRepository.fetcher] with a collector backed by a new list.
 */
suspend fun ListFetchCoroutine(repository: FetchRepository, source: a0_2) {
    // Each call gets a fresh list, so results from earlier collections never mix in.
    val list = ArrayList<Any?>()
    repository.fetcher.k(G_2(list, source, 7))
}
