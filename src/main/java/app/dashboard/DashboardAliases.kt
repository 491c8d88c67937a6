package app.dashboard

// Other names the UI code gives the same dashboard types.
typealias GalleryMode = SelectionMode
typealias GallerySource = GameFilter
typealias ImmersiveRandomStrategy = FilterChange
typealias SpotlightSource = GameFilter
typealias SpotlightStrategy = FilterChange
typealias ChartStyle = TrendVisualStyle
typealias DashboardWidgetKind = WidgetType
typealias DashboardConfig = DashboardLayout
typealias WidgetSize = ItemSpan
