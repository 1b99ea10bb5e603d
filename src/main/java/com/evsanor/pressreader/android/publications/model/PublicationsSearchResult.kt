package com.evsanor.pressreader.android.publications.model

import app.core.Resource
import catalog.Category
import catalog.Country
import catalog.Language
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.Publication

/** The titles a search found, with the countries, categories, languages and regions to refine it. */
data class PublicationsSearchResult(
    val filter: NewspaperFilter,
    val newspapers: Resource<List<Publication>>,
    val countries: List<Country>?,
    val categories: List<Category>?,
    val languages: List<Language>?,
    val regions: RegionsInfo?,
    val customCategories: List<Category>?
)
