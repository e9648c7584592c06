package com.syrino.android.features.carousel.adapters

/** View types of [DiscoveryCardAdapter]; the ordinal is the RecyclerView view type. */
enum class CardType {
  SEE_MORE,
  CREATE_NETWORK,
  NETWORK,
  FLEX_SPACE,
  BUNDLE,
  EXTERNAL_BUNDLE,
  SUGGESTION,
  POST,
  POLL,
  ARTICLE,
  EVENT,
  IGNORE,
}
