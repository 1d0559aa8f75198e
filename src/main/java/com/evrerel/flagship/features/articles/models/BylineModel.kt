package com.evrerel.flagship.features.articles.models

class BylineModel(content: String) : TextItem(content)
