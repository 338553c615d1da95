package model

/**
 * Where a company's images live in Storage: owner/{ownerId}/company/{companyId}/images.
 */
class ImageRef(val ownerId: String, val companyId: String)
