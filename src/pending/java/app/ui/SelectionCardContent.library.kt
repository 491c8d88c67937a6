// The card (mode 2) of SelectionCardContent.invoke, left out of the build: in its lowered form it
// lays the column and row out through columnMeasurePolicy/rowMeasurePolicy (@PublishedApi internal
// in foundation) and passes the composer by hand. Its place is the `else` branch of `when (mode)`.
            else -> {
                val choice = item as HomeContentChoice
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Column: a title row ending in the selection indicator, then the description.
                    val base = d1.n_2.a
                    val columnModifier = androidx.compose.foundation.layout.a_2.j(
                        androidx.compose.foundation.layout.d_2.d(base, 1f), 14f
                    )
                    val columnPolicy = z.r_2.a(z.j_2.c, d1.b_2.p, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnMaterialized = d1.a_2.c(columnModifier, composer)
                    val factory = b2.i_2.b
                    // Opens the column node. The row node opened below nests inside it and closes
                    // first; the column closes last. Keep the starts and ends paired.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // These setter references are reused for the nested row node below.
                    val setPolicy = b2.i_2.e
                    r0.d_2.U(columnPolicy, composer, setPolicy)
                    val setLocals = b2.i_2.d
                    r0.d_2.U(columnLocals, composer, setLocals)
                    val setKeyHash = b2.i_2.f
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        s.c_2.f(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = b2.i_2.c
                    r0.d_2.U(columnMaterialized, composer, setModifier)
                    // Row for the title and selection indicator, nested inside the column.
                    val rowModifier = androidx.compose.foundation.layout.d_2.d(base, 1f)
                    val rowPolicy = z.o0_2.a(z.j_2.a, d1.b_2.m, composer, 48)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowMaterialized = d1.a_2.c(rowModifier, composer)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    r0.d_2.U(rowPolicy, composer, setPolicy)
                    r0.d_2.U(rowLocals, composer, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        s.c_2.f(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    r0.d_2.U(rowMaterialized, composer, setModifier)
                    val title = choice.label
                    val text = colors.text
                    o0.g4_2.b(title, z.q0_2.a(base, 1f), text, 0L, null, 0L, null, 0L, 2, false, 2, 0, cardTitleStyle,
                        composer, 0, 1575984, 55288)
                    z.c_2.b(androidx.compose.foundation.layout.d_2.o(base, 8f), composer)
                    // Placed after the spacer inside the row, so the indicator stays at the row's
                    // end.
                    SelectionIndicator(highlighted, colors, composer, 0)
                    // Closes the row, so the description below belongs to the column.
                    composer.endNode()
                    val description = choice.description
                    val secondary = colors.secondary
                    o0.g4_2.b(
                        description,
                        androidx.compose.foundation.layout.a_2.n(
                            androidx.compose.foundation.layout.d_2.d(base, 1f), 0f, 6f, 0f, 0f, 13
                        ),
                        secondary, 0L, null, 0L, null, 0L, 2, false, 3, 0, cardBodyStyle, composer, 48, 1575984, 55288
                    )
                    // Closes the column node opened above.
                    composer.endNode()
                }
            }
