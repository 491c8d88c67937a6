package app.ui

import app.match.CoverSource
import com.norralix.yukihub.model.Game

/** UI state for a manual cover search. */
data class CoverSearchUi(
    val game: Game?,
    val source: CoverSource,
    val keyword: String,
    val candidates: List<CoverCandidateUi> = emptyList(),
    val loading: Boolean = false,
    val saving: Boolean = false,
    val selectedKey: String? = null,
    val attemptedKeywords: List<String> = emptyList(), // 历史搜索关键词
    val error: String? = null,
    val origin: CoverOrigin,
    val originalBindingMode: String,
    val hadCoverOnEntry: Boolean,
)
