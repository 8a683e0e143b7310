package name.modid.client.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import name.modid.client.config.ConfigManager;
import name.modid.client.crack.AutoSpotter;
import name.modid.client.crack.CrackData;
import name.modid.client.crack.CrackKind;
import name.modid.client.crack.CrackRunner;
import name.modid.client.crack.SeedCrackSolver;
import name.modid.client.crack.Sighting;
import name.modid.client.crack.StructureSpotter;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Feed the seed cracker with structure sightings. Each row has an x to drop a
 * mistake; the biome samples are counted but not listed.
 * <i>I&rsquo;m standing at a structure&hellip;</i> opens a picker to record the
 * structure at the player's position. <i>Crack the seed</i> does the work;
 * <i>Forget all</i> starts over.
 */
public class CrackScreen extends Screen implements VeinSimScreen {

    /** Whether the structure picker is showing instead of the list. */
    private boolean picking = false;
    /** A line to show near the bottom: what the last record said. */
    private String note = null;

    /* The sightings scroll in a band between the record button on top and the buttons on the foot. */
    private int scroll = 0;
    private int maxScroll = 0;
    private int listTop;
    private int bandBottom;

    /** Height of one sightings row; also what one wheel tick scrolls the list. */
    private static final int ROW_H = 22;

    public CrackScreen() {
        super(Component.literal("VeinSim Seed Cracker"));
        // Set here, before the screen is shown, so the first layout already uses the locked scale.
        GuiScaleLock.apply();
    }

    @Override
    protected void init() {
        if (picking) buildPicker();
        else buildList();
    }

    /** Scroll the sightings list; the button above and the buttons below stay put. */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // The list scrolls only when its rows overflow the band; otherwise the wheel goes to the
        // default handling.
        if (picking || maxScroll <= 0) return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
        // Wheel up (positive scrollY) lowers the offset, and one tick moves one whole row: two
        // ticks down moves 44 px.
        int next = scroll - (int) Math.round(scrollY) * ROW_H;
        next = Math.max(0, Math.min(maxScroll, next));
        // Rebuilding lays the rows out again at the new offset, so it is skipped when the clamp
        // left the offset unchanged.
        if (next != scroll) {
            scroll = next;
            rebuild();
        }
        return true;
    }

    /** The screen as it stands between records: the sightings, and the buttons around them. */
    private void buildList() {
        int cx = this.width / 2;
        int margin = Math.max(14, this.width / 18);
        int usable = this.width - margin * 2;
        int w = Math.min(usable, 360);
        int y = 52;

        addRenderableWidget(Button.builder(Component.literal("§aI'm standing at a structure…"),
                b -> { picking = true; note = null; rebuild(); })
            .bounds(cx - w / 2, y, w, 20).build());
        y += 23;

        /* The sightings scroll inside the band by the wheel; only rows that fit
           entirely are shown, and the rest of the screen never moves. */
        listTop = y;
        bandBottom = this.height - 56;
        List<Sighting> sightings = CrackData.sightings();
        // The cursor starts above listTop by the offset, so rows scrolled past the top fail the
        // visibility test below.
        int cursor = listTop - scroll;
        for (int i = 0; i < sightings.size(); i++) {
            Sighting s = sightings.get(i);
            // A row is drawn only if all 20 px of it fit inside the band. The cursor still
            // advances for hidden rows, so the content height stays right.
            if (cursor >= listTop && cursor + 20 <= bandBottom) {
                int removeW = 24;
                Button row = Button.builder(Component.literal("§f" + s.describe()), b -> {})
                    .bounds(margin, cursor, usable - removeW - 4, 20).build();
                row.active = false; // a label, styled as a button
                addRenderableWidget(row);
                // The index is captured per row. Removal rebuilds the screen, so no stale index
                // survives into the next layout.
                int idx = i;
                addRenderableWidget(Button.builder(Component.literal("§cx"), b -> {
                    CrackData.remove(idx);
                    rebuild();
                }).bounds(margin + usable - removeW, cursor, removeW, 20).build());
            }
            cursor += ROW_H;
        }
        // This is listTop plus 22 px per sighting, whatever the offset.
        int contentBottom = cursor + scroll;
        /* Whole rows, rounded up, so the last row can scroll fully into view. */
        maxScroll = Math.max(0, (((contentBottom - listTop) - (bandBottom - listTop)) / ROW_H + 1) * ROW_H);
        // Integer division truncates toward zero, so a small negative overflow still gives one row
        // (22) above. This line zeroes it when everything fits.
        if (contentBottom <= bandBottom) maxScroll = 0;
        // Removing rows can shrink maxScroll under the current offset, so the offset is clamped
        // for later builds.
        scroll = Math.max(0, Math.min(scroll, maxScroll));

        int rowY = this.height - 50;
        int half = (w - 8) / 2;
        // Stop replaces Crack while a run is active, and both take the left slot. The screen only
        // swaps them when it is rebuilt.
        if (CrackRunner.running() != null) {
            addRenderableWidget(Button.builder(Component.literal("§cStop"), b -> {
                CrackRunner.cancel();
                rebuild();
            }).bounds(cx - half - 2, rowY, half, 20).build());
        } else {
            Button crack = Button.builder(Component.literal("§bCrack the seed"), b -> startCrack())
                .bounds(cx - half - 2, rowY, half, 20).build();
            // The runner's own minimum, which progressLine also asks the player to reach.
            crack.active = sightings.size() >= CrackRunner.MIN_SIGHTINGS;
            addRenderableWidget(crack);
        }
        addRenderableWidget(Button.builder(Component.literal("Forget all"), b -> {
            // All three are cleared together, so neither the status line nor the progress line
            // shows results from the old data.
            CrackData.clear();
            AutoSpotter.reset();
            CrackRunner.clearOutcome();
            rebuild();
        }).bounds(cx + 2, rowY, half, 20).build());

        addRenderableWidget(Button.builder(Component.literal("Done"), b -> onClose())
            .bounds(cx - 60, this.height - 26, 120, 20).build());
    }

    /**
     * The structure picker: one button per liftable kind, wrapped into
     * centered rows.
     */
    private void buildPicker() {
        int cx = this.width / 2;
        int margin = Math.max(14, this.width / 18);
        int avail = this.width - margin * 2;
        int y = 60;
        int gap = 6;
        int pad = 16; // button padding beyond the label
        int h = 20;

        List<CrackKind> kinds = CrackKind.liftableKinds();
        int i = 0;
        while (i < kinds.size()) {
            /* Each row takes as many kinds as fit; the rest wait for the next row. */
            List<CrackKind> row = new ArrayList<>();
            List<Integer> rowW = new ArrayList<>();
            int total = 0;
            while (i < kinds.size()) {
                // Each button is at least 70 px wide, or label width plus padding when that is
                // wider.
                int w = Math.max(70, font.width(kinds.get(i).displayName) + pad);
                int need = (row.isEmpty() ? 0 : gap) + w;
                // A row always takes its first kind, even one wider than the available space, so
                // the outer loop always advances.
                if (!row.isEmpty() && total + need > avail) break;
                total += need;
                row.add(kinds.get(i));
                rowW.add(w);
                i++;
            }
            // Centres the row. The leftover width is split evenly on both sides.
            int x = margin + (avail - total) / 2;
            for (int j = 0; j < row.size(); j++) {
                CrackKind kind = row.get(j);
                addRenderableWidget(Button.builder(Component.literal(kind.displayName), b -> record(kind))
                    .bounds(x, y, rowW.get(j), h).build());
                x += rowW.get(j) + gap;
            }
            y += h + 2;
        }

        addRenderableWidget(Button.builder(Component.literal("< Back"),
                b -> { picking = false; note = null; rebuild(); })
            .bounds(cx - 60, this.height - 26, 120, 20).build());
    }

    private void record(CrackKind kind) {
        StructureSpotter.Spotted r = StructureSpotter.spot(kind);
        // With nothing found, the picker stays open and the reason is shown in red.
        if (r.sighting() == null) {
            note = "§c" + r.note();
            rebuild();
            return;
        }
        // A duplicate is not added and gets a grey note instead. Either way the list comes back.
        boolean added = CrackData.add(r.sighting());
        note = added
            ? "§aAdded " + r.sighting().describe() + (r.note() == null ? "" : "  §e" + r.note())
            : "§7Already had that one.";
        picking = false;
        rebuild();
    }

    private void startCrack() {
        // When the runner refuses to start, the layout is left as it is.
        if (!CrackRunner.start(false)) return;
        rebuild();
    }

    private void rebuild() {
        // Widgets are rebuilt from the state fields, and picking decides which layout comes back.
        this.clearWidgets();
        init();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mx, int my, float pt) {
        this.extractMenuBackground(g);

        g.centeredText(this.font, Component.literal("§lVeinSim — Seed Cracker"),
            this.width / 2, 8, 0xFFFFFFFF);

        if (picking) {
            g.centeredText(this.font, Component.literal("§7Which structure are you standing in?"), this.width / 2, 26, 0xFFAAAAAA);
            g.centeredText(this.font, Component.literal(
                "§8Most reliable: §f/locate structure minecraft:…§8 — replies are recorded automatically."),
                this.width / 2, 40, 0xFF888888);
            if (note != null) g.centeredText(this.font, Component.literal(note), this.width / 2, this.height - 48, 0xFFFFAA00);
        } else {
            g.centeredText(this.font, Component.literal(statusLine()), this.width / 2, 24, 0xFFAAAAAA);
            g.centeredText(this.font, Component.literal(progressLine()), this.width / 2, 38, 0xFFFFD24A);
            if (note != null) g.centeredText(this.font, Component.literal(note), this.width / 2, bandBottom + 4, 0xFFFFAA00);
        }
        // Widgets are drawn by this call, after the title and status text.
        super.extractRenderState(g, mx, my, pt);
    }

    private String statusLine() {
        int n = CrackData.sightings().size();
        int biomes = CrackData.biomes().size();
        return "§7" + n + " structure" + (n == 1 ? "" : "s")
            + " · " + biomes + " biome sample" + (biomes == 1 ? "" : "s")
            + " · §f" + String.format(Locale.ROOT, "%.0f", CrackData.bitsGathered()) + "§7/48 bits";
    }

    private String progressLine() {
        // Order of precedence: a running crack's progress, then the last outcome, then guidance
        // from the counts.
        SeedCrackSolver.Progress p = CrackRunner.running();
        if (p != null) {
            // fraction() of 0.4567 shows as "45.7%". ROOT keeps the decimal point a dot.
            return "§e" + p.stage + "  " + String.format(Locale.ROOT, "%.1f%%", p.fraction() * 100.0);
        }
        String out = CrackRunner.outcome();
        if (out != null) return out;
        int n = CrackData.sightings().size();
        if (n < CrackRunner.MIN_SIGHTINGS) return "§7Find " + (CrackRunner.MIN_SIGHTINGS - n) + " more — 10 or so is comfortable.";
        int biomes = CrackData.biomes().size();
        if (biomes < 8)
            return "§eOnly " + biomes + " biome samples — travel a bit further first, or the last 16 bits may not narrow to one.";
        return "§7Ready.";
    }

    @Override
    public void onClose() {
        // Saved on every close, whether through Done or the default close path.
        ConfigManager.save();
        super.onClose();
    }

    @Override
    public boolean isPauseScreen() {
        // Single-player play keeps ticking while this screen is open.
        return false;
    }
}
