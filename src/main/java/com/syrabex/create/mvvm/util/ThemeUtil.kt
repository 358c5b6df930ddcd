/*
 * Turns linked theme entries from the shared content store into button colors, gradients and
 * section palettes. Each builder starts from a new object, or one built from a parent, and fills
 * only the slots whose links are present. It resolves each link by its id through getItem and
 * copies the entry's color code. getThemeSection resolves its accent, background and text links
 * and passes each through checkColorOrGradient, which builds either a one-color gradient or a full
 * one through getColorGradient.
 */
package com.syrabex.create.mvvm.util

import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.rest.models.contentful.Item
import com.syrabex.create.mvvm.rest.models.contentful.theme.ButtonColor
import com.syrabex.create.mvvm.rest.models.contentful.theme.ColorGradient
import com.syrabex.create.mvvm.rest.models.contentful.theme.ColorPalette
import com.syrabex.create.mvvm.rest.models.contentful.theme.ThemeSection

class ThemeUtil {
    companion object {
        /**
         * Held in the companion, so it is read once when the class is first initialized and every
         * instance shares it; the app instance must already exist at that point.
         */
        val contentFulData =
            CreateApp.getInstance().contentfulData
    }

    /**
     * Background, text and stroke are each resolved separately. A missing link leaves that
     * ButtonColor slot at its default. If getItem finds no entry, the code is null and is still
     * passed to setCode.
     */
    private fun getButtonColor(item: Item?): ButtonColor {
        val buttonColor = ButtonColor()
        item?.fields?.background?.let {
            // In the initializer, item still means the parameter, because the new local shadows it
            // only after this line. The !! cannot fail here, since let runs only when background
            // is non-null.
            val item: Item? = contentFulData.getItem(item?.fields?.background!!.sys.id)
            val code = item?.fields?.code
            val color = com.syrabex.create.mvvm.rest.models.contentful.theme.Color()
            color.setCode(code)
            buttonColor.backgroundColor = color
        }
        item?.fields?.text?.let {
            val item: Item? = contentFulData.getItem(item?.fields?.text!!.sys.id)
            val code = item?.fields?.code
            val color = com.syrabex.create.mvvm.rest.models.contentful.theme.Color()
            color.setCode(code)
            buttonColor.textColor = color
        }

        item?.fields?.stroke?.let {
            val item: Item? = contentFulData.getItem(item?.fields?.stroke!!.sys.id)
            val code = item?.fields?.code
            val color =
                com.syrabex.create.mvvm.rest.models.contentful.theme.Color()
            color.setCode(code)
            buttonColor.strokeColor = color
        }
        return buttonColor
    }

    /**
     * Always returns a non-null gradient. Stop colors are resolved through their links, and any
     * stop with no link keeps its default.
     */
    private fun getColorGradient(item: Item?): ColorGradient? {
        val colorGradient = ColorGradient()
        item?.fields?.startColor?.let {
            val colorItem: Item? =
                contentFulData.getItem(item?.fields?.startColor?.sys!!.id)
            val color =
                com.syrabex.create.mvvm.rest.models.contentful.theme.Color()
            color.setCode(colorItem?.fields?.code)
            colorGradient.startColor = color
        }
        item?.fields?.centerColor?.let {
            val colorItem: Item? =
                contentFulData.getItem(item?.fields?.centerColor?.sys!!.id)
            val color =
                com.syrabex.create.mvvm.rest.models.contentful.theme.Color()
            color.setCode(colorItem?.fields?.code)
            colorGradient.centerColor = color
        }

        item?.fields?.endColor?.let {
            val colorItem: Item? =
                contentFulData.getItem(item?.fields?.endColor?.sys!!.id)
            val color =
                com.syrabex.create.mvvm.rest.models.contentful.theme.Color()
            color.setCode(colorItem?.fields?.code)
            colorGradient.endColor = color
        }

        // centerX, centerY, angle and type are copied as they are, with no conversion or range
        // check.
        item?.fields?.centerX?.let {
            colorGradient.centerX = item?.fields?.centerX
        }

        item?.fields?.centerY?.let {
            colorGradient.centerY = item?.fields?.centerY
        }

        item?.fields?.angle?.let {
            colorGradient.angle = item?.fields?.angle
        }

        item?.fields?.type?.let {
            colorGradient.type = item?.fields?.type
        }

        return colorGradient
    }


    /**
     * The new section is built from the parent. Each of accent, background and text is replaced
     * only when the entry links it, and the parent's palette for that same slot is the base for
     * the new palette.
     */
    private fun getThemeSection(item: Item?, parentThemeSection: ThemeSection): ThemeSection {

        val themeSection = ThemeSection(parentThemeSection)

        item?.fields?.accent?.let {
            var colorPalette = checkColorOrGradient(
                contentFulData.getItem(
                    item.fields?.accent?.sys!!.id
                ), parentThemeSection.accent
            )
            themeSection.accent = ColorPalette()
            themeSection.accent = colorPalette
        }

        item?.fields?.background?.let {
            val colorPalette = checkColorOrGradient(
                contentFulData.getItem(
                    item.fields?.background?.sys!!.id
                ), parentThemeSection.background
            )
            themeSection.background = ColorPalette()
            themeSection.background = colorPalette
        }

        item?.fields?.text?.let {
            val colorPalette = checkColorOrGradient(
                contentFulData.getItem(
                    item.fields?.text?.sys!!.id
                ), parentThemeSection.text
            )
            themeSection.text = ColorPalette()
            themeSection.text = colorPalette
        }

        return themeSection
    }

    // An entry without gradient stops but with a plain code is used as a solid color on all three stops.
    private fun checkColorOrGradient(
        item: Item?,
        parentColorPalette: ColorPalette
    ): ColorPalette {
        // Slots the entry does not link keep whatever ColorPalette(parentColorPalette) gives them.
        val colorPalette = ColorPalette(parentColorPalette)

        // Worked case: the primary entry has no stops but has code C. Then primaryColor and all
        // three stops of primary become one Color holding C. If the entry has at least one stop,
        // it goes through getColorGradient instead.
        item?.fields?.primary?.let {
            val item = contentFulData.getItem(item?.fields?.primary?.sys!!.id)

            // If getItem returns null, all three checks pass and code is null, so nothing is set
            // and the inherited primary values remain. An entry with neither stops nor a code
            // behaves the same way.
            if (item?.fields?.startColor == null && item?.fields?.centerColor == null && item?.fields?.endColor == null) {
                item?.fields?.code?.let {
                    val colorGradient = ColorGradient()
                    val color = com.syrabex.create.mvvm.rest.models.contentful.theme.Color()
                    color.setCode(item?.fields?.code)
                    colorPalette.primaryColor = com.syrabex.create.mvvm.rest.models.contentful.theme.Color()
                    colorPalette.primaryColor = color
                    // All three stops share one Color instance, so changing one of them changes
                    // all.
                    colorGradient.startColor = color
                    colorGradient.centerColor = color
                    colorGradient.endColor = color
                    colorPalette.primary = ColorGradient()
                    colorPalette.primary = colorGradient
                }
            } else {
                // In this branch primaryColor is not assigned and keeps the inherited value; stops
                // the entry leaves unset keep ColorGradient defaults.
                val colorGradient = getColorGradient(item)
                colorPalette.primary = ColorGradient()
                colorPalette.primary = colorGradient
            }
        }


        // Follows the same solid-or-gradient rule as primary, filling secondaryColor and
        // secondary.
        item?.fields?.secondary?.let {
            val item = contentFulData.getItem(item?.fields?.secondary?.sys!!.id)
            if (item?.fields?.startColor == null && item?.fields?.centerColor == null && item?.fields?.endColor == null) {
                item?.fields?.code?.let {
                    val colorGradient = ColorGradient()
                    val color = com.syrabex.create.mvvm.rest.models.contentful.theme.Color()
                    color.setCode(item?.fields?.code)
                    colorPalette.secondaryColor = com.syrabex.create.mvvm.rest.models.contentful.theme.Color()
                    colorPalette.secondaryColor = color
                    colorGradient.startColor = color
                    colorGradient.centerColor = color
                    colorGradient.endColor = color
                    colorPalette.secondary = ColorGradient()
                    colorPalette.secondary = colorGradient
                }
            } else {
                // Only the secondary gradient is replaced here; secondaryColor stays as inherited.
                val colorGradient = getColorGradient(item)
                colorPalette.secondary = ColorGradient()
                colorPalette.secondary = colorGradient
            }
        }

        // Follows the same rule for tertiaryColor and tertiary.
        item?.fields?.tertiary?.let {
            val item = contentFulData.getItem(item?.fields?.tertiary?.sys!!.id)
            if (item?.fields?.startColor == null && item?.fields?.centerColor == null && item?.fields?.endColor == null) {
                item?.fields?.code?.let {
                    val colorGradient = ColorGradient()
                    val color = com.syrabex.create.mvvm.rest.models.contentful.theme.Color()
                    color.setCode(item?.fields?.code)
                    colorPalette.tertiaryColor = com.syrabex.create.mvvm.rest.models.contentful.theme.Color()
                    colorPalette.tertiaryColor = color
                    colorGradient.startColor = color
                    colorGradient.centerColor = color
                    colorGradient.endColor = color
                    colorPalette.tertiary = ColorGradient()
                    colorPalette.tertiary = colorGradient
                }
            } else {
                // Only the tertiary gradient is replaced here; tertiaryColor stays as inherited.
                val colorGradient = getColorGradient(item)
                colorPalette.tertiary = ColorGradient()
                colorPalette.tertiary = colorGradient
            }
        }

        // Holds every slot that was resolved and, in all other slots, what the parent-based
        // constructor provided.
        return colorPalette
    }


}
