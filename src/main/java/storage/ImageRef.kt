package storage

/** The accounts screen's name for model.ImageRef. */
typealias ImageRef = model.ImageRef
