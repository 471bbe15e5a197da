// Stand-in for the host: the dedicated server. It does the host's part and no more: loads the mods found
// in the classpath's folders (by META-INF/neoforge.mods.toml and @Mod), their configs and setup, makes
// the overworld (empty) and a level for each dimension of the data packs, registers the commands and
// starts, then lets players act from standard input, one action a line (README.md lists them), and
// stops at its end.
package net.minecraft.server;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.MapCodec;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.DoubleSummaryStatistics;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.ToDoubleFunction;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Main {
    private static final ResourceKey<Level> OVERWORLD =
            ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("minecraft", "overworld"));

    private final MinecraftServer server = new MinecraftServer();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final ServerLevel overworld = new ServerLevel(OVERWORLD, null);
    /** The plot world: the first level made from a data pack's dimension. */
    private ServerLevel world;

    public static void main(String[] args) throws Exception {
        Main main = new Main(Path.of(args.length > 0 ? args[0] : "."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            try {
                main.act(line);
            } catch (RuntimeException e) {
                System.out.println(line + " -> cannot run: " + e);
            }
        }
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent());
    }

    public Main(Path gameDir) throws Exception {
        FMLPaths.setGameDir(gameDir);
        IEventBus modBus = BusBuilder.builder().build();
        List<ModContainer> mods = new ArrayList<>();
        for (Path modsFile : folders("META-INF/neoforge.mods.toml")) {
            Config toml = TomlFormat.instance().createParser().parse(Files.readString(modsFile));
            List<String> ids = toml.<List<Config>>get("mods").stream().map(mod -> mod.<String>get("modId")).toList();
            Path root = modsFile.getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace(".class", "").replace(file.getFileSystem().getSeparator(), ".");
                    Class<?> type = Class.forName(name, false, Main.class.getClassLoader());
                    Mod mod = type.getAnnotation(Mod.class);
                    if (mod == null || !ids.contains(mod.value())) continue;
                    ModContainer container = new ModContainer(mod.value());
                    // The first public constructor is used, and the container is passed for any
                    // parameter that is not IEventBus, while FML can also supply the Dist.
                    Constructor<?> constructor = type.getConstructors()[0];
                    constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
                            .map(parameter -> parameter == IEventBus.class ? modBus : container).toArray());
                    mods.add(container);
                }
            }
        }
        for (ModContainer mod : mods) {
            Language.load(mod.getModId());
            for (ModConfig config : mod.getConfigs()) {
                config.spec().load(FMLPaths.GAMEDIR.get().resolve("config").resolve(config.fileName()));
            }
        }
        List<Runnable> work = new ArrayList<>();
        modBus.post(new FMLCommonSetupEvent(work));
        work.forEach(Runnable::run);

        server.addLevel(overworld);
        for (Path data : folders("data")) {
            try (Stream<Path> files = Files.walk(data)) {
                for (Path file : files.map(data::relativize).filter(f -> f.getNameCount() == 3
                        && f.getName(1).toString().equals("dimension") && f.toString().endsWith(".json")).toList()) {
                    JsonObject generator = JsonParser.parseString(Files.readString(data.resolve(file)))
                            .getAsJsonObject().getAsJsonObject("generator");
                    MapCodec<? extends ChunkGenerator> codec =
                            Registry.get(Registries.CHUNK_GENERATOR, ResourceLocation.parse(generator.get("type").getAsString()));
                    ResourceLocation id = ResourceLocation.fromNamespaceAndPath(file.getName(0).toString(),
                            file.getFileName().toString().replace(".json", ""));
                    ServerLevel level = new ServerLevel(ResourceKey.create(Registries.DIMENSION, id), codec.decode(generator));
                    server.addLevel(level);
                    if (world == null) world = level;
                }
            }
        }
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());
    }

    public CommandDispatcher<CommandSourceStack> getCommands() {
        return commands;
    }

    private void act(String line) {
        String[] words = line.split("\\s+");
        if (words[0].equals("explode")) {
            explode(line, pos(words, 1), Double.parseDouble(words[4]));
        } else if (words[0].equals("block")) {
            System.out.println(line + " -> " + world.getBlockState(pos(words, 1)));
        } else {
            ServerPlayer player = server.getPlayerByName(words[0]);
            if (player == null) {
                player = new ServerPlayer(overworld, words[0]);
                player.moveTo(overworld, new Vec3(0, 64, 0), 0, 0);
                server.addPlayer(player);
            }
            if (words[1].startsWith("/")) {
                command(player, line.substring(line.indexOf('/') + 1));
            } else if (words[1].equals("op")) {
                player.setPermissionLevel(4);
                System.out.println("Made " + words[0] + " a server operator");
            } else if (words[1].equals("tp")) {
                player.teleportTo(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                        Double.parseDouble(words[4]), Set.of(), 0, 0);
            } else {
                BlockPos pos = pos(words, 2);
                Event event = switch (words[1]) {
                    case "break" -> new BlockEvent.BreakEvent(pos, player);
                    case "place" -> new BlockEvent.EntityPlaceEvent(pos, player);
                    case "use" -> new PlayerInteractEvent.RightClickBlock(player, pos);
                    default -> throw new IllegalArgumentException("unknown action " + words[1]);
                };
                boolean cancelled = ((ICancellableEvent) NeoForge.EVENT_BUS.post(event)).isCanceled();
                if (!cancelled && !words[1].equals("use")) {
                    // A place always puts stone and a break always air, while in the game the
                    // placed block comes from what the player holds.
                    player.serverLevel().setBlockAndUpdate(pos, (words[1].equals("break") ? Blocks.AIR : Blocks.STONE).defaultBlockState());
                }
                System.out.println(line + " -> " + (cancelled ? "cancelled" : "done"));
            }
        }
        server.getPlayers().forEach(Main::show);
    }

    private void command(ServerPlayer player, String command) {
        try {
            commands.execute(command, new CommandSourceStack(server, player));
        } catch (CommandSyntaxException e) {
            player.sendSystemMessage(Component.literal(e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            player.sendSystemMessage(Component.literal("An unexpected error occurred trying to execute that command"));
        }
    }

    /**
     * Every non-air block in a sphere of the radius is taken, while Minecraft's explosions cast
     * rays whose reach block resistance cuts short.
     */
    private void explode(String line, BlockPos center, double radius) {
        List<BlockPos> blocks = new ArrayList<>();
        int r = (int) Math.ceil(radius);
        for (int x = -r; x <= r; x++) {
            for (int y = -r; y <= r; y++) {
                for (int z = -r; z <= r; z++) {
                    BlockPos pos = new BlockPos(center.getX() + x, center.getY() + y, center.getZ() + z);
                    if (x * x + y * y + z * z <= radius * radius && !world.getBlockState(pos).isAir()) blocks.add(pos);
                }
            }
        }
        Vec3 origin = new Vec3(center.getX() + 0.5, center.getY() + 0.5, center.getZ() + 0.5);
        NeoForge.EVENT_BUS.post(new ExplosionEvent.Detonate(new Explosion(origin), blocks));
        blocks.forEach(pos -> world.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState()));
        System.out.println(line + " -> " + blocks.size() + " blocks destroyed");
    }

    /** Prints what a player received since the last line: messages, then a summary of the particles. */
    private static void show(ServerPlayer player) {
        String name = player.getName().getString();
        player.getReceived().forEach(message -> System.out.println(name + ": " + message));
        player.getReceived().clear();
        player.connection.getSent().stream()
                .collect(Collectors.groupingBy(p -> p.getParticle().toString(), TreeMap::new, Collectors.toList()))
                .forEach((type, packets) -> System.out.println(name + ": " + packets.stream().mapToInt(ClientboundLevelParticlesPacket::getCount).sum()
                        + " particles " + type + " x " + range(packets, ClientboundLevelParticlesPacket::getX)
                        + " z " + range(packets, ClientboundLevelParticlesPacket::getZ)));
        player.connection.getSent().clear();
    }

    private static String range(List<ClientboundLevelParticlesPacket> packets, ToDoubleFunction<ClientboundLevelParticlesPacket> axis) {
        DoubleSummaryStatistics stats = packets.stream().mapToDouble(axis).summaryStatistics();
        return (int) Math.floor(stats.getMin()) + ".." + (int) Math.floor(stats.getMax());
    }

    private static BlockPos pos(String[] words, int from) {
        return new BlockPos(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    /** The classpath folders that hold a resource of this name. */
    private static List<Path> folders(String name) throws Exception {
        List<Path> paths = new ArrayList<>();
        for (URL url : Collections.list(Main.class.getClassLoader().getResources(name))) {
            if (url.getProtocol().equals("file")) paths.add(Path.of(url.toURI()));
        }
        return paths;
    }
}
